/*
 * Mutable model of one grid cell. title stays null with the no-argument constructor, and select is
 * false unless it is passed in or set.
 */
package com.ixvador.uilibrary.dialog.Been;

/**
 * 网格弹窗的一格: 标题和是否选中
 */
public class GridEntity {

    private String title;
    /**
     * This flag is the cell's only state besides its title.
     */
    private boolean select;

    public GridEntity() {
    }

    public GridEntity(String title) {
        this.title = title;
    }

    public GridEntity(String title, boolean select) {
        this.title = title;
        this.select = select;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
