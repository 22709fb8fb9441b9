package com.vivo.unionsdk.cmd;

/**
 * 查询实名信息
 */
public class GetRealNameInfoCommand extends BaseCommand {
}
