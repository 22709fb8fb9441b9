package com.vivo.unionsdk.cmd;

/**
 * 注册小秘书
 */
public class RegisterSecretaryCommand extends BaseCommand {
}
