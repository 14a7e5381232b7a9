package com.gs.android.base.push;

import com.google.gson.annotations.SerializedName;

/**
 * The user's consent states (/sdk/marketing-promotion-protocol/state-pull): "1" agreed, "0" not.
 */
public class ProtocolStateEntity {

    @SerializedName("night_outreach_protocol_state")
    private String nightOutreachProtocolState;

    @SerializedName("marketing_promotion_protocol_state")
    private String marketingPromotionProtocolState;

    public String getNightOutreachProtocolState() {
        return nightOutreachProtocolState;
    }

    public String getMarketingPromotionProtocolState() {
        return marketingPromotionProtocolState;
    }
}
