/*
 * Builds tree nodes: the tree library's annotations mark id, parent id and name, and number and
 * oid ride along as extra text.
 */
package com.mitavik.cookie.project_login.data;

import com.zhy.tree.bean.TreeNodeId;
import com.zhy.tree.bean.TreeNodeLabel;
import com.zhy.tree.bean.TreeNodePid;

/**
 * 树形控件展示数据类
 */
public class ExplanDataBean {

    @TreeNodeId
    private int id;
    @TreeNodePid
    private int pid;
    @TreeNodeLabel
    private String name;
    private String number;
    private String oid;

    public ExplanDataBean(int id,int pid,String name){
        this.id=id;
        this.pid=pid;
        this.name = name;
        // A missing number or oid becomes an empty String rather than null, so getNumber and
        // getOid never return null for nodes built by the shorter constructors.
        this.number ="";
        this.oid ="";
    }
    public ExplanDataBean(int id,int pid,String name,String number){
        this.id=id;
        this.pid=pid;
        this.name = name;
        this.number =number;
        this.oid ="";
    }

    public ExplanDataBean(int id,int pid,String name,String number,String oid){
        this.id=id;
        this.pid=pid;
        this.name = name;
        this.number =number;
        this.oid =oid;
    }

    /**
     * No setters exist, so each node keeps the values it was built with.
     */
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getOid() {
        return oid;
    }
}
