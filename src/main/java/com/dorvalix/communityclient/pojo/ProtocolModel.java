/*
 * Holds four strings for the protocol and privacy screens: a privacy protocol, its content, a
 * privacy policy and a protocol. Each has its own getter and setter and stays null until it is
 * set.
 */
package com.dorvalix.communityclient.pojo;

public class ProtocolModel {
    private String privacy_protocol;
    private String privacy_protocol_content;
    private String privacy_policy;
    private String protocol;

    public String getPrivacy_protocol() {
        return privacy_protocol;
    }

    public void setPrivacy_protocol(String privacy_protocol) {
        this.privacy_protocol = privacy_protocol;
    }

    public String getPrivacy_protocol_content() {
        return privacy_protocol_content;
    }

    public void setPrivacy_protocol_content(String privacy_protocol_content) {
        this.privacy_protocol_content = privacy_protocol_content;
    }

    public String getPrivacy_policy() {
        return privacy_policy;
    }

    public void setPrivacy_policy(String privacy_policy) {
        this.privacy_policy = privacy_policy;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
}
