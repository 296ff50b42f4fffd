/*
 * Serializable holder of an award's gained points as a 64-bit value plus an index and a times
 * count, built empty or all at once and changed through setters.
 */
package norvitec.info;

import java.io.Serializable;

public class awardExtraData implements Serializable{
	/**
	 * Stored as a long, so point totals past 2,147,483,647 are kept whole.
	 */
	private long m_i64GainPoint;
	private int m_nIndex;
	private int m_nTimes;

	public awardExtraData() {
	}

	public awardExtraData(long m_i64GainPoint, int m_nIndex, int m_nTimes) {
		this.m_i64GainPoint = m_i64GainPoint;
		this.m_nIndex = m_nIndex;
		this.m_nTimes = m_nTimes;
	}

	public long getM_i64GainPoint() {
		return m_i64GainPoint;
	}

	public int getM_nIndex() {
		return m_nIndex;
	}

	public int getM_nTimes() {
		return m_nTimes;
	}

	public void setM_i64GainPoint(long m_i64GainPoint) {
		this.m_i64GainPoint = m_i64GainPoint;
	}

	public void setM_nIndex(int m_nIndex) {
		this.m_nIndex = m_nIndex;
	}

	public void setM_nTimes(int m_nTimes) {
		this.m_nTimes = m_nTimes;
	}

}
