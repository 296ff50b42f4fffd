/*
 * Mutable holder for a named server entry, with its IP kept as an int and its voice port as a
 * short.
 */
package norvitec.info;

public class AvsInfo {
	private String mpszAvsName;
	private short musVoicePort;
	private int mulAvsIp;
	public AvsInfo(){}
	/**
	 * The arguments go in the order name, IP, port.
	 */
	public AvsInfo(String mpszAvsName, int mulAvsIp,short musVoicePort) {
		this.mpszAvsName = mpszAvsName;
		this.mulAvsIp = mulAvsIp;
		this.musVoicePort = musVoicePort;
	}
	
	public String getMpszAvsName() {
		return mpszAvsName;
	}
	public int getMulAvsIp() {
		return mulAvsIp;
	}
	public short getMusVoicePort() {
		return musVoicePort;
	}
	public void setMpszAvsName(String mpszAvsName) {
		this.mpszAvsName = mpszAvsName;
	}
	public void setMulAvsIp(int mulAvsIp) {
		this.mulAvsIp = mulAvsIp;
	}
	public void setMusVoicePort(short musVoicePort) {
		this.musVoicePort = musVoicePort;
	}
	@Override
	public String toString() {
		return "AvsInfo [mpszAvsName=" + mpszAvsName + ", mulAvsIp="
				+ mulAvsIp + ", musVoicePort=" + musVoicePort + "]";
	}
}
