package com.vivo.unionsdk.cmd;

/**
 * 取消振动
 */
public class CancelVibrateCommand extends BaseCommand {
}
