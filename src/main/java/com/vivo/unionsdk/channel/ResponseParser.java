/*
 * Turns a channel reply JSON object into ChannelData holding an int channel, a message string and
 * an enabled flag, each read through JsonUtils under an encoded key; RequestHelper passes it to
 * HttpClient as the channel request's parser.
 */
package com.vivo.unionsdk.channel;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 渠道应答解析类
 */
public final class ResponseParser extends BaseDataParser {

    @Override
    public ParsedData parseData(JSONObject data) {
        ChannelData channelData = new ChannelData();
        channelData.setChannel(JsonUtils.getInt(data, Base64Decryptor.decryptString(new byte[]{}, 32)));
        channelData.setMessage(JsonUtils.getString(data, Base64Decryptor.decryptString(new byte[]{}, 135)));
        channelData.setEnabled(JsonUtils.getBoolean(data, XorDecoder.decode(new byte[]{}, 3)));
        return channelData;
    }
}
