/*
 * Plain holder pairing a dog gender and a dog type, both Strings, with an int count that starts at
 * 0; the fields are package-private and also exposed through getters and setters.
 */
package com.ixvatro.model;

public class VaccinationEventModel {
    String dogGender;

    public String getDogGender() {
        return dogGender;
    }

    public void setDogGender(String dogGender) {
        this.dogGender = dogGender;
    }

    public String getDogType() {
        return dogType;
    }

    public void setDogType(String dogType) {
        this.dogType = dogType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    String dogType;
    int count;

}
