package com.vivo.unionsdk.open;

/**
 * 游戏角色信息
 */
public class VivoRoleInfo {
}
