package com.ralnedex.wc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.ralnedex.wc.activities.PlayerInfo;
import com.ralnedex.wc.activities.TeamSquad;
import com.ralnedex.wc.activities.Teams;

import org.junit.Test;

public class TeamsTest extends AppHost {

	@Test
	public void teamsListsFourteenTeamsWithRankAndRating() {
		Teams teams = launch(Teams.class);
		ListView list = teams.findViewById(R.id.page_teams);
		assertEquals(14, list.getCount());
		assertTrue(texts(list).startsWith("Australia\n1\n128\nIndia\n2\n121\n"));
	}

	@Test
	public void everyTeamListsItsPlayersWithPictureAgeAndStyles() {
		Teams teams = launch(Teams.class);
		ListView list = teams.findViewById(R.id.page_teams);
		for (int i = 0; i < list.getCount(); i++) {
			clickItem(list, i);
			TeamSquad squad = follow();
			ListView players = squad.findViewById(R.id.page_team_squad);
			assertTrue(players.getCount() >= 3);
			for (int p = 0; p < players.getCount(); p++) {
				View player = players.getAdapter().getView(p, null, players);
				String name = text(player, R.id.teamsquad_name);
				int picture = app.getResources().getIdentifier(name.toLowerCase().replaceAll("[ '-]", ""),
						"drawable", app.getPackageName());
				assertTrue(name, picture != 0);
				assertEquals(name, picture, image(player, R.id.teamsquad_pic));
				assertTrue(name, text(player, R.id.teamsquad_age).matches("Age: \\d\\d"));
				assertTrue(name, text(player, R.id.teamsquad_bat).endsWith("-hand bat"));
				assertTrue(name, !text(player, R.id.teamsquad_bowl).isEmpty());
			}
		}
	}

	@Test
	public void playerTapOpensHisDetails() {
		Teams teams = launch(Teams.class);
		clickItem(teams.findViewById(R.id.page_teams), 3);
		TeamSquad squad = follow();
		clickItem(squad.findViewById(R.id.page_team_squad), 1);
		PlayerInfo player = follow();
		View page = player.getWindow().getDecorView();
		assertEquals("AB de Villiers", text(page, R.id.player_name));
		assertEquals("Age: 27 years\nBatting: Right-hand bat\nBowling:Right-arm medium", text(page, R.id.player_details));
		assertEquals(R.drawable.abdevilliers, image(page, R.id.player_pic));
	}
}
