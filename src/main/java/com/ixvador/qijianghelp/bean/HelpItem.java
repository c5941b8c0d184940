package com.ixvador.qijianghelp.bean;

/**
 * A help topic; only its name is shown.
 */
public class HelpItem {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
