package com.vivo.unionsdk.cmd;

/**
 * 客户端重连服务端应用
 */
public class ClientReconnectRemoteCommand extends BaseCommand {
}
