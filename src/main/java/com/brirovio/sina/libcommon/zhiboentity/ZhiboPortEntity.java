/*
 * Serializable holder of ip, port, isp and property with plain getters and setters; toString
 * prints all four on one bracketed line.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import java.io.Serializable;

public class ZhiboPortEntity implements Serializable{
	private String ip;
	private int port;
	private int isp;
	private int property;
	public String getIp() {
		return ip;
	}
	public int getPort() {
		return port;
	}
	public int getIsp() {
		return isp;
	}
	public int getProperty() {
		return property;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public void setIsp(int isp) {
		this.isp = isp;
	}
	public void setProperty(int property) {
		this.property = property;
	}
	/**
	 * With nothing set it yields ZhiboPortEntity [ip=null, port=0, isp=0, property=0].
	 */
	@Override
	public String toString() {
		return "ZhiboPortEntity [ip=" + ip + ", port=" + port + ", isp=" + isp
				+ ", property=" + property + "]";
	}


}
