package com.vivo.unionsdk.cmd;

/**
 * 开启掉单处理
 */
public class MissOrderHandlerCommand extends BaseCommand {
}
