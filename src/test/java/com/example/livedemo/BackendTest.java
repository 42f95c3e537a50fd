/*
 * Queries the seeded categories and expects exactly "News" then "Sports". The callback arrives on
 * the main looper, so waitFor idles it until at least one name has been added.
 */
package com.example.livedemo;

import static org.junit.Assert.assertEquals;

import com.example.livedemo.models.FetchDataFromServer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BackendTest extends AppTest {

	@Test
	public void theAppGetsTheSeededCategoriesFromTheServer() {
		final List<String> names = new ArrayList<String>();
		FetchDataFromServer.getAllCategory((objects, e) -> {
			for (int i = 0; i < objects.size(); i++) {
				names.add(objects.get(i).getString("categoryName"));
			}
		});
		waitFor(() -> !names.isEmpty());
		assertEquals(Arrays.asList("News", "Sports"), names);
	}
}
