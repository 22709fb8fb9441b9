// Stands in for the vivo ad SDK's parse settings (com.vivo.mobilead.parser.config.ParserConfig): the network type
// passed in reports (the slot that parser.Parser.networkType fills elsewhere).
package com.vivo.mobilead.parser.config;

public class ParserConfig {
    public static int value;
}
