package com.ixvador.uilibrary.dialog.address;

/**
 * 弹窗类型: 居中 / 底部
 */
public enum TYPE {
    CENTER, BOTTOM
}
