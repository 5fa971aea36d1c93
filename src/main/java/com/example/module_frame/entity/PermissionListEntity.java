/*
 * Pairs permission names requested together with the PermissionEntity explaining them. CommonUtils
 * trims these groups to ungranted permissions and splits them into explanations and one flat list
 * of names.
 */
package com.example.module_frame.entity;

import java.util.List;

/**
 * 一起申请的一组权限（如蓝牙的 SCAN/ADVERTISE/CONNECT）和这组权限的说明。
 */
public class PermissionListEntity {

    private static final String TAG = "PermissionListEntity";

    private final List<String> permissions;
    private final PermissionEntity permissionEntity;

    public PermissionListEntity(List<String> permissions, PermissionEntity permissionEntity) {
        this.permissions = permissions;
        this.permissionEntity = permissionEntity;
    }

    /** 权限名（Manifest.permission.*） */
    public List<String> getPermissions() {
        return permissions;
    }

    public PermissionEntity getPermissionEntity() {
        return permissionEntity;
    }
}
