/*
 * Serializable description of one server: id, status, fill, ping, address, location and display
 * name; only the address has accessors.
 */
package com.brivavan.littlecommander2.entity;

import java.io.Serializable;

public class ServerInfo implements Serializable {

	public int server_id;
	public int server_status;
	public int server_fill;
	public int server_ping;
	public String server_ip="";
	public String server_location="";
	public String server_name="";
	

	public void setServer_ip(String server_ip) {
		this.server_ip = server_ip;
		
	}
	
	public String getServer_ip(){
		return server_ip;
	}
	
	/**
	 * Builds the name followed by the address in parentheses, all in brackets; for example, name
	 * East and address host give "[East(host)]".
	 */
	public String toString(){
		return "["+server_name+"("+server_ip+")]";
	}



}
