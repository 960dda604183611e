/*
 * Pairs a mStringContralCommand text with its mStringCommandId, both Strings, stored and returned
 * as given.
 */
package com.mitavik.cookie.project_login.data;

public class AdapterContralFragmentData {

    private String mStringContralCommand;
    private String mStringCommandId;

    public AdapterContralFragmentData() {
    }

    /**
     * The command comes first and the id second. Both are Strings, so swapped arguments still
     * compile.
     */
    public AdapterContralFragmentData(String mStringContralCommand, String mStringCommandId) {
        this.mStringContralCommand = mStringContralCommand;
        this.mStringCommandId = mStringCommandId;
    }

    public String getStringContralCommand() {
        return mStringContralCommand;
    }

    public void setStringContralCommand(String mStringContralCommand) {
        this.mStringContralCommand = mStringContralCommand;
    }

    /**
     * This getter keeps the field's m prefix in its name, unlike getStringContralCommand, so
     * callers must use getmStringCommandId.
     */
    public String getmStringCommandId() {
        return mStringCommandId;
    }

    public void setmStringCommandId(String mStringCommandId) {
        this.mStringCommandId = mStringCommandId;
    }
}
