package com.vivo.unionsdk.cmd;

/**
 * 查询掉单
 */
public class QueryOrderCommand extends BaseCommand {
}
