/*
 * Holds one booking slot's time, its status and a description as three strings set once by the
 * constructor.
 */
package com.calnevia.dental.Model;

public class fill_booking {
    String time, time_status, des;

    public fill_booking(String time, String time_status, String des) {
        this.time = time;
        this.time_status = time_status;
        this.des = des;
    }
}
