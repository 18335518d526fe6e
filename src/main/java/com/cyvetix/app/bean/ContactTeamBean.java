/*
 * Plain holder for a team's contact phone and introduction text, both strings with getters and
 * setters and no checks; either is null when not supplied.
 */
package com.cyvetix.app.bean;

public class ContactTeamBean {

    private String team_phone;
    private String team_introduction;

    public String getTeam_phone() {
        return team_phone;
    }

    public void setTeam_phone(String team_phone) {
        this.team_phone = team_phone;
    }

    public String getTeam_introduction() {
        return team_introduction;
    }

    public void setTeam_introduction(String team_introduction) {
        this.team_introduction = team_introduction;
    }
}
