/*
 * Pairs a city and a team, each held as a CommonBean, and both are null until set.
 */
package com.cyvetix.app.bean;

public class RegisterTeamAndCityBean {

    private CommonBean city;
    private CommonBean team;

    public CommonBean getCity() {
        return city;
    }

    public void setCity(CommonBean city) {
        this.city = city;
    }

    public CommonBean getTeam() {
        return team;
    }

    public void setTeam(CommonBean team) {
        this.team = team;
    }
}
