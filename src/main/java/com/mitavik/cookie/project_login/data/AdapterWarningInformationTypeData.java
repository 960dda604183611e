/*
 * Holds one alarm type. The name and code are fixed, and sate is the mutable receive flag.
 */
package com.mitavik.cookie.project_login.data;

/**
 * 一种报警类型：名称、代码以及是否接收
 */
public class AdapterWarningInformationTypeData {

    private String name;
    private String code;
    private boolean sate;

    public AdapterWarningInformationTypeData(String name, String code, boolean sate) {
        this.name = name;
        this.code = code;
        this.sate = sate;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isSate() {
        return sate;
    }

    /**
     * The adapter's switch listener calls this before its server post, so the in-memory flag
     * changes at the moment of the toggle.
     */
    public void setSate(boolean sate) {
        this.sate = sate;
    }
}
