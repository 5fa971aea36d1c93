/*
 * An immutable pair of a permission group's title and its explanation; PermissionExplainHelper
 * picks its dialog type from keywords in the title.
 */
package com.example.module_frame.entity;

/**
 * 一组权限的说明：标题（如“蓝牙权限”）和向用户解释用途的文字。
 */
public class PermissionEntity {

    private static final String TAG = "PermissionEntity";

    private final String title;
    private final String message;

    public PermissionEntity(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
