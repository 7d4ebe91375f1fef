/*
 * Gson target for one rule, holding its name and an integer type.
 */
package com.cyvilor.youpinapp.data.dto;

import com.google.gson.annotations.SerializedName;

public class UpinRuleBean {

    @SerializedName("rule_name")
    public String ruleName;
    public int type;
}
