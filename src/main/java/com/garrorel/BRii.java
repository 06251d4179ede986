/*
 * Holds one station's seven text values, set once by the constructor and afterwards only read;
 * PRii creates one for each radio element of the list.
 */
package com.garrorel;

/**
 * One station of the list, as PRii reads it from the station list XML.
 */
public class BRii {
	private String nama, judul, url, logo, info, status, pendengar;

	/**
	 * All seven parameters are Strings, so arguments given in the wrong order still compile.
	 */
	public BRii(String nama, String judul, String url, String logo, String info,
			String status, String pendengar) {
		this.nama = nama;
		this.judul = judul;
		this.url = url;
		this.logo = logo;
		this.info = info;
		this.status = status;
		this.pendengar = pendengar;
	}

	public String getNama() {
		return nama;
	}

	public String getJudul() {
		return judul;
	}

	public String getUrl() {
		return url;
	}

	public String getLogo() {
		return logo;
	}

	public String getInfo() {
		return info;
	}

	public String getStatus() {
		return status;
	}

	public String getPendengar() {
		return pendengar;
	}
}
