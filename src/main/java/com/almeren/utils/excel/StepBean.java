/*
 * Mutable holder for one step's values, including two RiskBean references and a group id. Every
 * getter and setter reads or writes its field directly, without checks or copies. A RiskBean
 * passed in therefore stays shared with the caller, and changes made through either reference are
 * seen by both.
 */
package com.almeren.utils.excel;

public class StepBean{
	
	/**
	 * Starts at 0, like stepType, so a 0 read back cannot be told apart from a value that was
	 * never set.
	 */
	private int level = 0;
	
	private String stepName;
	
	private String stepDescribe;
	
	private int stepType = 0;
	
	private String post;
	
	private String stepPoint;
	
	/**
	 * Null until set, as is czRisk; the getters return null rather than an empty RiskBean.
	 */
	private RiskBean hgRisk;
	
	private RiskBean czRisk;
	
	private String tache;
	
	/**
	 * Both flags start as false; their is-prefixed getters make them JavaBeans boolean properties
	 * named keyControl and control.
	 */
	private boolean keyControl = false;
	
	private boolean control = false;
	
	/**
	 * Kept as text rather than a number, so leading zeros or non-digit characters survive
	 * unchanged.
	 */
	private String controlNumber;
	
	private String inside;
	
	private String exterior;
	
	private String grpId;
	
	
	public String getGrpId() {
		return grpId;
	}


	public void setGrpId(String grpId) {
		this.grpId = grpId;
	}


	public int getLevel() {
		return level;
	}


	public void setLevel(int level) {
		this.level = level;
	}


	public String getStepName() {
		return stepName;
	}


	public void setStepName(String stepName) {
		this.stepName = stepName;
	}


	public String getStepDescribe() {
		return stepDescribe;
	}


	public void setStepDescribe(String stepDescribe) {
		this.stepDescribe = stepDescribe;
	}


	public String getStepPoint() {
		return stepPoint;
	}


	public void setStepPoint(String stepPoint) {
		this.stepPoint = stepPoint;
	}


	public RiskBean getHgRisk() {
		return hgRisk;
	}


	public void setHgRisk(RiskBean hgRisk) {
		this.hgRisk = hgRisk;
	}


	public RiskBean getCzRisk() {
		return czRisk;
	}


	public void setCzRisk(RiskBean czRisk) {
		this.czRisk = czRisk;
	}


	public String getTache() {
		return tache;
	}


	public void setTache(String tache) {
		this.tache = tache;
	}


	public boolean isKeyControl() {
		return keyControl;
	}


	public void setKeyControl(boolean keyControl) {
		this.keyControl = keyControl;
	}


	public boolean isControl() {
		return control;
	}


	public void setControl(boolean control) {
		this.control = control;
	}


	public String getInside() {
		return inside;
	}


	public void setInside(String inside) {
		this.inside = inside;
	}


	public String getExterior() {
		return exterior;
	}


	public void setExterior(String exterior) {
		this.exterior = exterior;
	}


	public String getControlNumber() {
		return this.controlNumber;
	}


	public void setControlNumber(String controlNumber) {
		this.controlNumber = controlNumber;
	}


	public int getStepType() {
		return this.stepType;
	}


	public void setStepType(int stepType) {
		this.stepType = stepType;
	}


	public String getPost() {
		return this.post;
	}


	public void setPost(String post) {
		this.post = post;
	}
}
