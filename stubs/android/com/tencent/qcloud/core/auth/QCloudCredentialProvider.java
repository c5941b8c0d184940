// Stand-in for the Tencent COS XML SDK (not served): only the members this app calls.
package com.tencent.qcloud.core.auth;

public interface QCloudCredentialProvider {
}
