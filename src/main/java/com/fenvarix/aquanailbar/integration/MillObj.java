/*
 * Serializable data record for one appointment row, filled by MillList.doParse from server JSON
 * and passed whole between screens as an Intent extra. It keeps the parsed Date, used for the
 * calendar and the check-in test, beside apptDate, the display string made from that Date. The
 * remaining fields are plain strings behind get and set pairs, with no parsing or checks.
 */
package com.fenvarix.aquanailbar.integration;

import java.io.Serializable;
import java.util.Date;

public class MillObj implements Serializable{

	/**
	 * Fixed, so instances serialized into Intents keep one version id.
	 */
	private static final long serialVersionUID = 1L;
	int apptId, isConfirmed;
	String apptDate, apptService,empName,ap_id,staff_id,service_id,location,time;
	/**
	 * ap_id/apd_id and apId/apdId are separate fields with separate accessors; MillList fills only
	 * ap_id and apd_id through setAp_id and setApd_id, so getApId and getApdId return only what
	 * other callers set.
	 */
	String apd_id;
	public String apId;
	public String apdId;
	String services,type;
	Date date;

	String servicePrice;

	public String id;

	/**
	 * Plain strings with no parsing; any field not set stays null.
	 */
	public String gcbal,loyaltyPts,subTotal,tax,total,tender;

	public MillObj() {
	}

	public String getApptService() {
		return apptService;
	}

	public void setApptService(String apptService) {
		this.apptService = apptService;
	}

	public String getEmpName() {
		return empName;
	}

	public String getApptDate() {
		return apptDate;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getService_id() {
		return service_id;
	}

	public void setService_id(String service_id) {
		this.service_id = service_id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
	public String getApdId() {
		return apdId;
	}

	public void setApdId(String apdId) {
		this.apdId = apdId;
	}

	public String getApId() {
		return apId;
	}

	public void setApId(String apId) {
		this.apId = apId;
	}

	public String getStaff_id() {
		return staff_id;
	}

	public void setStaff_id(String staff_id) {
		this.staff_id = staff_id;
	}
	public String getAp_id() {
		return ap_id;
	}

	public void setAp_id(String ap_id) {
		this.ap_id = ap_id;
	}

	public String getApd_id() {
		return apd_id;
	}

	public void setApd_id(String apd_id) {
		this.apd_id = apd_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getServices() {
		return services;
	}

	public void setServices(String services) {
		this.services = services;
	}

	public String getGcbal() {
		return gcbal;
	}

	public void setGcbal(String gcbal) {
		this.gcbal = gcbal;
	}

	public String getLoyaltyPts() {
		return loyaltyPts;
	}

	public void setLoyaltyPts(String loyaltyPts) {
		this.loyaltyPts = loyaltyPts;
	}

	public String getSubTotal() {
		return subTotal;
	}

	public void setSubTotal(String subTotal) {
		this.subTotal = subTotal;
	}

	public String getTax() {
		return tax;
	}

	public void setTax(String tax) {
		this.tax = tax;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getTender() {
		return tender;
	}

	public void setTender(String tender) {
		this.tender = tender;
	}

	public String getServicePrice() {
		return servicePrice;
	}

	public void setServicePrice(String servicePrice) {
		this.servicePrice = servicePrice;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return "MillObj{" +
				"apptId=" + apptId +
				", apptService='" + apptService + '\'' +
				", apptDate='" + apptDate + '\'' +
				", isConfirmed=" + isConfirmed +
				", empName='" + empName + '\'' +
				", date=" + date +
				", services='" + services + '\'' +
				", type='" + type + '\'' +
				", ap_id='" + ap_id + '\'' +
				", staff_id='" + staff_id + '\'' +
				", service_id='" + service_id + '\'' +
				", location='" + location + '\'' +
				", time='" + time + '\'' +
				", apdId='" + apdId + '\'' +
				", apId='" + apId + '\'' +
				", apd_id='" + apd_id + '\'' +
				", servicePrice='" + servicePrice + '\'' +
				", gcbal='" + gcbal + '\'' +
				", loyaltyPts='" + loyaltyPts + '\'' +
				", subTotal='" + subTotal + '\'' +
				", tax='" + tax + '\'' +
				", total='" + total + '\'' +
				", tender='" + tender + '\'' +
				", id='" + id + '\'' +
				'}';
	}

}
