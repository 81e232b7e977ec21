/*
 * Pairs a vaccination id with its count, both as strings.
 */
package com.ixvatro.utils;

public class VaccinationCount{
    public String vaccination_id;
    public String vaccination_count;
}
