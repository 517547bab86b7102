/*
 * Holds one risk entry as an integer type code that starts at 0 and two text fields that start as
 * null, exposed through plain getters and setters that store values as given without checks.
 */
package com.almeren.utils.excel;

public class RiskBean {

	private int riskType = 0;

	private String riskPointDistinguish;
	
	private String riskCausation;

	public String getRiskPointDistinguish() {
		return this.riskPointDistinguish;
	}


	public void setRiskPointDistinguish(String riskPointDistinguish) {
		this.riskPointDistinguish = riskPointDistinguish;
	}


	public int getRiskType() {
		return this.riskType;
	}


	public void setRiskType(int riskType) {
		this.riskType = riskType;
	}

	public String getRiskCausation() {
		return this.riskCausation;
	}

	public void setRiskCausation(String riskCausation) {
		this.riskCausation = riskCausation;
	}
}
