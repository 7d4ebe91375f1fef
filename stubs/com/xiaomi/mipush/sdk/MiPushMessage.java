/*
 * Stand-in for the Xiaomi MiPush SDK: a pushed message (notification or pass-through).
 */
package com.xiaomi.mipush.sdk;

public class MiPushMessage {

    private final String content;
    private final int passThrough;
    private final String topic;
    private final String alias;

    public MiPushMessage(String content, int passThrough, String topic, String alias) {
        this.content = content;
        this.passThrough = passThrough;
        this.topic = topic;
        this.alias = alias;
    }

    public String getContent() {
        return content;
    }

    public int getPassThrough() {
        return passThrough;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    @Override
    public String toString() {
        return "content={" + content + "}, passThrough={" + passThrough + "}, topic={" + topic
                + "}, alias={" + alias + "}";
    }
}
