/*
 * Holds one control-history row. Every field is a String set once by the constructor and exposed
 * through a getter, with no parsing or validation, so time values and state flags keep exactly the
 * text they were built from.
 */
package com.mitavik.cookie.project_login.data;

/**
 * 控制历史的一条记录
 */
public class AdapterContralHistoryData {

    private String title;
    private String command;
    private String time;
    private String sendTime;
    private String backTime;
    private String account;
    private String isComplete;
    private String processstate;
    private String autoid;

    /**
     * All nine parameters are Strings, so only their position keeps them apart. Swapping two
     * compiles without error, which means callers must pass title, command, time, sendTime,
     * backTime, account, isComplete, processstate and autoid in that order.
     */
    public AdapterContralHistoryData(String title, String command, String time, String sendTime, String backTime,
                                     String account, String isComplete, String processstate, String autoid) {
        this.title = title;
        this.command = command;
        this.time = time;
        this.sendTime = sendTime;
        this.backTime = backTime;
        this.account = account;
        this.isComplete = isComplete;
        this.processstate = processstate;
        this.autoid = autoid;
    }

    public String getTitle() {
        return title;
    }

    public String getCommand() {
        return command;
    }

    public String getTime() {
        return time;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getBackTime() {
        return backTime;
    }

    public String getAccount() {
        return account;
    }

    public String getIsComplete() {
        return isComplete;
    }

    public String getProcessstate() {
        return processstate;
    }

    public String getAutoid() {
        return autoid;
    }
}
