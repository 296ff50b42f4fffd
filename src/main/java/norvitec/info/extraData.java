/*
 * Serializable pair of int values, a multiple and a times count, built empty with both at zero or
 * all at once, then changed through setters.
 */
package norvitec.info;

import java.io.Serializable;

public class extraData implements Serializable{

	private int miMultiple;
	private int miTimes;
	
	
	public extraData() {
	}

	public extraData(int miMultiple, int miTimes) {
		this.miMultiple = miMultiple;
		this.miTimes = miTimes;
	}


	
	public int getMiMultiple() {
		return miMultiple;
	}
	
	public int getMiTimes() {
		return miTimes;
	}

	
	public void setMiMultiple(int miMultiple) {
		this.miMultiple = miMultiple;
	}

	public void setMiTimes(int miTimes) {
		this.miTimes = miTimes;
	}
}
