// Stand-in for the Umeng social SDK's SocializeEntity (not the vendor's code): names the share service that reported a result.
package com.umeng.socialize.bean;

public class SocializeEntity {
	public final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}
}
