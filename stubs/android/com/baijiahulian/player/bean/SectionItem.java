// Stands in for the BaiJiaYun player's section of a video (com.baijiahulian.player.bean), named by
// OnPlayerViewListener.onPlayCompleted and BJPlayerView.setCustomSectionList; the app reads none
// of it.
package com.baijiahulian.player.bean;

public class SectionItem {
}
