// Stand-in for the WeChat SDK's IWXAPI: used only as a type, no member is called.
package com.tencent.mm.sdk.openapi;

/**
 * No methods here, unlike the WeChat SDK's IWXAPI, which declares registerApp and sendReq among
 * others.
 */
public interface IWXAPI {
}
