/*
 * Serializable result or notification handed back to the app. It is built through Builder and
 * later stamped with a type by MessageBroadcaster. Builder starts with resultCode 200 and subType
 * -1 and copies its values into the command on build. A missing subType is only reported by
 * printing the validation exception. Getters expose the copied values, and toString flattens the
 * extra map with formatMap.
 */
package com.wellevia.push.message;

import com.wellevia.push.exception.CommandException;

import java.io.Serializable;
import java.util.Map;

/**
 * 返回给CP的结果或通知对象
 */
public class PushCommand implements Serializable {
    /**
     * 回调方法类型
     */
    private int type;
    /**
     * 结果码
     */
    private int resultCode;
    /**
     * 标题
     */
    private String title;
    /**
     * 回调方法类型细分
     */
    private int subType;
    /**
     * 内容
     */
    private String content;
    /**
     * 回调方法中的Extra数据
     */
    private Map<String, String> extraMap;
    /**
     * 请求时携带的extra
     */
    private String extraData;

    private PushCommand() {
    }

    /**
     * The only way type gets a value; the constructors leave it at 0.
     */
    public void setType(int type) {

        this.type = type;
    }

    /**
     * Reads the builder's fields once, so later changes to the builder don't reach an already
     * built command.
     */
    public PushCommand(Builder builder) {

        this.resultCode = builder.resultCode;
        this.title = builder.title;
        this.subType = builder.subType;
        this.content = builder.content;
        this.extraMap = builder.extraMap;
        this.extraData = builder.extraData;
    }

    public String getContent() {

        return content;
    }

    /**
     * Renders each entry as "key : value" followed by a carriage return, so {a=1} gives "a : 1\r".
     * A null map gives an empty string, and entry order follows the map's iteration.
     */
    private String formatMap(Map<String, String> extraMap) {

        if (null == extraMap) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : extraMap.entrySet()) {
            sb.append(entry.getKey());
            sb.append(" : ");
            sb.append(entry.getValue());
            sb.append("\r");
        }

        return sb.toString();
    }

    public String getTitle() {

        return title;
    }

    public String getExtraData() {
        return extraData;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getSubType() {
        return subType;
    }

    /**
     * title and subType are not part of this text.
     */
    @Override
    public String toString() {
        return "PushCommand{" +
                "type=" + type +
                ", resultCode=" + resultCode +
                ", content='" + content + '\'' +
                ", extraMap=" + formatMap(extraMap) +
                '}';
    }

    public static final class Builder {
        /**
         * resultCode stays 200 unless setResultCode is called. subType -1 is the "not set" marker
         * that validate checks.
         */
        int resultCode = 200;
        String title;
        int subType = -1;
        String content;
        Map<String, String> extraMap;
        String extraText;
        String extraLabel;
        String extraTag;
        String extraNote;
        String extraInfo;
        private String extraData;

        public Builder() {
        }

        public Builder setSubType(int subType) {
            this.subType = subType;
            return this;
        }

        public Builder setResultCode(int resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Throws CommandException only when subType is still the -1 default.
         */
        private void validate() throws CommandException {
            boolean valid = true;
            String message = "";

            if (-1 == subType) {
                message = "please set PushCommand subType !!!";
                valid = false;
            }

            if (!valid) {
                throw new CommandException(message);
            }
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }


        /**
         * A failed validation is printed and swallowed, so build always returns a command, even
         * one whose subType is still -1.
         */
        public PushCommand build() {
            try {
                validate();
            } catch (CommandException e) {
                e.printStackTrace();
            }
            return new PushCommand(this);
        }
    }
}
