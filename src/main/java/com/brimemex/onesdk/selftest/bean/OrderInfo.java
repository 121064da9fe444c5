/*
 * Holds one payment order's details as a plain bean: nineteen private fields, each with a getter
 * and a setter. Every field is marked @Expose, so a Gson instance built to honour that annotation
 * reads and writes all of them, and toString dumps them all for display or logging.
 */
package com.brimemex.onesdk.selftest.bean;

import com.google.gson.annotations.Expose;

public class OrderInfo {
	@Expose
	private String appName;
	@Expose
	private String balance;
	@Expose
	private String company;
	@Expose
	private String currencyName;
	/**
	 * This field and the other int fields stay 0 when the JSON omits them, and a value with a
	 * fraction or outside int range fails Gson parsing instead of being kept.
	 */
	@Expose
	private int exchangeRate;
	@Expose
	private String ext;
	@Expose
	private String lv;
	@Expose
	private String orderNum;
	@Expose
	private String partyName;
	@Expose
	private int price;
	@Expose
	private int productCount;
	@Expose
	private String productDesc;
	@Expose
	private String productId;
	@Expose
	private String productName;
	@Expose
	private String roleId;
	@Expose
	private String roleName;
	@Expose
	private int serverId;
	@Expose
	private String serverName;
	@Expose
	private String vip;

	public String getAppName() {
		return appName;
	}

	public String getBalance() {
		return balance;
	}

	public String getCompany() {
		return company;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public int getExchangeRate() {
		return exchangeRate;
	}

	public String getExt() {
		return ext;
	}

	public String getLv() {
		return lv;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public String getPartyName() {
		return partyName;
	}

	public int getPrice() {
		return price;
	}

	public int getProductCount() {
		return productCount;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public int getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public String getVip() {
		return vip;
	}

	/**
	 * Setters store the value as given with no checks, so null or empty strings pass straight
	 * through to serialization and toString.
	 */
	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public void setExchangeRate(int exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public void setLv(String lv) {
		this.lv = lv;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	@Override
	public String toString() {
		// Fields are listed in a different order from their declarations, each after a newline,
		// with company, currencyName and ext last; null Strings print as the text null.
		return "OrderInfo [appName=" + appName + "\n balance=" + balance + "\n exchangeRate=" + exchangeRate
				+ "\n lv=" + lv + "\n orderNum=" + orderNum + "\n partyName=" + partyName + "\n price=" + price
				+ "\n productDesc=" + productDesc + "\n productId=" + productId + "\n productCount=" + productCount
				+ "\n productName=" + productName + "\n roleId=" + roleId + "\n roleName=" + roleName + "\n serverId="
				+ serverId + "\n serverName=" + serverName + "\n vip=" + vip + "\n company=" + company
				+ "\n currencyName=" + currencyName + "\n ext=" + ext + "]";
	}

}
