/*
 * Holds one client record as plain fields with getters and setters. The tests store one through
 * the client DAO and read it back to check the id, company and country that a login saved.
 */
package com.tordanix.utility.model;

/**
 * The logged-in client, one row of the Client table.
 */
public class Client {

    /**
     * This is the only public field and has no accessor. Nothing in this class sets or reads it.
     */
    public int id;
    private String client_id;
    private String name;
    private String client_email;
    private String company;
    private String country;

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClient_email() {
        return client_email;
    }

    public void setClient_email(String client_email) {
        this.client_email = client_email;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
