// Stand-in for the TalkingData SDK's account types (com.tendcloud.tenddata.TalkingDataProfileType),
// a closed SDK that no registry here serves. Only the values the app uses.
package com.tendcloud.tenddata;

public enum TalkingDataProfileType {
    REGISTERED,
    WEIXIN
}
