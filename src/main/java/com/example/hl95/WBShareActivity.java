package com.example.hl95;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 友盟微博分享功能.
 */
public class WBShareActivity extends WBShareCallBackActivity {}
