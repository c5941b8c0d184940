// Stand-in for the Tencent COS XML SDK (not served): only the members this app calls.
package com.tencent.cos.xml.transfer;

/** Field type only in this app; uploads go through CosXmlService.putObjectAsync. */
public class COSXMLUploadTask {
}
