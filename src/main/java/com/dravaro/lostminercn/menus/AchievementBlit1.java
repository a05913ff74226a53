/*
 * Keeps the visible achievement banners, newest first, and draws them every frame.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.threed.jpct.FrameBuffer;

import java.util.ArrayList;

public class AchievementBlit1 {
	public static ArrayList<AchievementBanner> achievementbanner = new ArrayList<AchievementBanner>();
	
	public static boolean blit(FrameBuffer fb) {		
		boolean to_return = false;
		for (int k = 0; k <achievementbanner.size() ; k++) {
			AchievementBanner ab = achievementbanner.get(k);			
			boolean passoou = ab.blit(fb);
			
			// Finished banners are removed and their child unlinked so it counts down as a root;
			// k-- keeps the next banner from being skipped.
			if(!passoou)
			{				
				if(ab.filho!=null)
				{
					ab.filho.pai = null;
				}

				achievementbanner.remove(k);
				k--;
			}
			to_return |= passoou;
		}
		return to_return;
	}
	
	public static void exibeAchievement(int tipo)
	{
		ClassContainer.renderer.exibindo_achievement = true;
		int []x_y = Achievements.getIconPos(tipo);
		
		AchievementBanner rod1 = null;
		
		// The new banner is chained to the current newest one, so it stacks below it.
		if(achievementbanner.size()>0)
			rod1 = achievementbanner.get(0);
		
		AchievementBanner ab1 = new AchievementBanner(Achievements.getName(tipo),
				x_y[0],x_y[1], rod1);
		achievementbanner.add(0,ab1);
		

	}
}
