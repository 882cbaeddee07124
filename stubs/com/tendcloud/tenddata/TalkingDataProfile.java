// Stand-in for the TalkingData SDK's account profile (com.tendcloud.tenddata.TalkingDataProfile),
// a closed SDK that no registry here serves. Only the members the app calls; a plain value holder.
package com.tendcloud.tenddata;

public class TalkingDataProfile {
    private TalkingDataProfileType type;
    private String name;
    private Object property1;

    public static TalkingDataProfile createProfile() {
        return new TalkingDataProfile();
    }

    public void setType(TalkingDataProfileType type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProperty1(Object property1) {
        this.property1 = property1;
    }

    public TalkingDataProfileType getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
