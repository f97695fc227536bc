// Stands in for the BaiJiaYun SDK's video definitions (com.baijiayun.download.constant): the
// qualities a download may ask for, in the order the caller prefers them.
package com.baijiayun.download.constant;

public enum VideoDefinition {
    SD, HD, SHD, _720P, _1080P
}
