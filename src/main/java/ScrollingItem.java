/*
 * Handles one power-up that scrolls left and is collected when it touches the player. drawItem is
 * given the item's type index: it moves the item, draws the image for that index from the
 * GameWorld, and tests for a hit against a box built from GameWorld's player position. A hit sets
 * the matching flag in GameWorld and parks the item at x -100. Indexes 3 to 7 form a group in
 * which collecting one clears the other four flags, while 0 to 2 leave the other flags alone.
 * overlaps tests corners and the centre rather than a full rectangle intersection.
 */
import javax.microedition.lcdui.Graphics;

public final class ScrollingItem
{
	GameWorld game;
	int x,y;
	ScrollingItem(int startX,int startY,GameWorld gameWorld){
		
		game=gameWorld;
		x=startX;  y=startY;
	}
	public final void drawItem(Graphics g,int index){
		
		// The item moves 6 pixels per call, or 3 while freezeCollected is set. Once x is at or
		// below -50 it jumps to -100 and stays there. At normal speed from x 0, nine calls reach
		// -54 and the tenth sets -100.
		if(game.freezeCollected){if(x>-50){
		x-=3;} else{x= -100;}}else{
		if(x>-50){x-=6;} else{x= -100;}}
		
	   // The index selects the image. An index outside 0 to 7 draws nothing and never matches a
	   // collection branch.
	   if (index == 0)
       {
           g.drawImage(game.weaponPowerImage, x, y, Graphics.TOP | Graphics.LEFT);
       }	
       else    		if (index == 1)
        {
            g.drawImage(game.shieldImage, x,y, Graphics.TOP | Graphics.LEFT);
        }
        else        	if (index == 2)
         {
             g.drawImage(game.freezeImage, x, y, Graphics.TOP | Graphics.LEFT);
        		}
         else    	if (index == 3)
         {
             g.drawImage(game.firePowerImage, x, y, Graphics.TOP | Graphics.LEFT);
        }
        else   		if (index == 4)
         {
             g.drawImage(game.balloonsImage, x, y, Graphics.TOP | Graphics.LEFT);
        }
         else   		if (index == 5)
         {
             g.drawImage(game.rocketsImage, x, y, Graphics.TOP | Graphics.LEFT);
        }
         else    		if (index == 6)
         {
             g.drawImage(game.invincibleImage, x, y, Graphics.TOP | Graphics.LEFT);
        }
         else    		if (index == 7)
         {
             g.drawImage(game.doublePointsImage, x, y, Graphics.TOP | Graphics.LEFT);
        }
	 
	 // items 0-2 are independent; collecting one of items 3-7 clears the others
	 if(!game.weaponPowerCollected&&index==0){
	 // The player box is 25x16, starting 12 pixels right of playerX+playerOffsetX and 2 below
	 // playerY. Items 0 to 2 use a 14x9 box inset by 1 pixel, and items 3 to 7 use a 15x10 box
	 // inset by 2 horizontally and 1 vertically.
	 game.weaponPowerCollected= overlaps(g,game.playerX+game.playerOffsetX+12, game.playerY+2, 25, 16, x+1, y+1, 14, 9);
	 // The item was already drawn this call and disappears from the next one. While its flag stays
	 // set, the same kind of item is not tested again and scrolls past.
	 if(game.weaponPowerCollected){x=-100; return;
	 }
	 }else
	 if(!game.shieldCollected&&index==1){
	 game.shieldCollected= overlaps(g,game.playerX+game.playerOffsetX+12, game.playerY+2, 25, 16, x+1, y+1, 14, 9);
	 if(game.shieldCollected){x=-100; return;}
	 }else
	 if(!game.freezeCollected&&index==2){
	 game.freezeCollected= overlaps(g,game.playerX+game.playerOffsetX+12, game.playerY+2, 25, 16, x+1, y+1, 14, 9);
	 if(game.freezeCollected){x=-100; return;
	 }
	 }else
	 if(!game.firePowerCollected&&index==3){
	 game.firePowerCollected= overlaps(g,game.playerX+game.playerOffsetX+12, game.playerY+2, 25, 16, x+2, y+1, 15, 10);
	 if(game.firePowerCollected){x=-100; game.balloonsCollected=false;game.rocketsCollected=false;game.invincibleCollected=false;game.doublePointsCollected=false; return;
	 }
	 }else
	 if(!game.balloonsCollected&&index==4){
	 game.balloonsCollected= overlaps(g,game.playerX+game.playerOffsetX+12, game.playerY+2, 25, 16, x+2, y+1, 15, 10);
	 if(game.balloonsCollected){x=-100; 
	// Balloons also set liftHeight to playerOffsetX+60 and liftY to baseY minus that height; an
	// offset of 10 gives a height of 70 and liftY = baseY-70.
	game.liftHeight= game.playerOffsetX+60; game.liftY=game.baseY - game.liftHeight; 
	game.firePowerCollected=false;game.rocketsCollected=false;game.invincibleCollected=false;game.doublePointsCollected=false; return;
	 }
	 }else
	 if(!game.rocketsCollected&&index==5){
	 game.rocketsCollected= overlaps(g,game.playerX+game.playerOffsetX+12, game.playerY+2, 25, 16, x+2, y+1, 15, 10);
	 if(game.rocketsCollected){x=-100; 
	
	 game.firePowerCollected=false;game.balloonsCollected=false;game.invincibleCollected=false;game.doublePointsCollected=false; return;
	 }
	 }else
	 if(!game.invincibleCollected&&index==6){
	 game.invincibleCollected= overlaps(g,game.playerX+game.playerOffsetX+12, game.playerY+2, 25, 16, x+2, y+1, 15, 10);
	 if(game.invincibleCollected){x=-100; game.firePowerCollected=false;game.balloonsCollected=false;game.rocketsCollected=false;game.doublePointsCollected=false; return;
	 }
	 }else
	 if(!game.doublePointsCollected&&index==7){
	 game.doublePointsCollected= overlaps(g,game.playerX+game.playerOffsetX+12, game.playerY+2, 25, 16, x+2, y+1, 15, 10);
	  if(game.doublePointsCollected){x=-100; game.firePowerCollected=false;game.balloonsCollected=false;game.rocketsCollected=false;game.invincibleCollected=false;}
	 }
	 
	 }
	 /**
	  * Returns true when any of the item's four corners, or its centre, lies strictly inside the
	  * player box, and touching edges do not count. For example, with a box at (100,50) sized
	  * 25x16, an item at (120,60) has its top-left corner inside and returns true.
	  */
	 public final boolean overlaps(Graphics g,int xe,int ye,int we,int he,int xi,int yi,int wi,int hi){
		 if(xi>xe&&xi<xe+we&&yi>ye&&yi<ye+he)return true;
	     else if(xi+wi>xe&&xi+wi<xe+we&&yi>ye&&yi<ye+he)return true;
	     else if(xi+wi>xe&&xi+wi<xe+we&&yi+hi>ye&&yi+hi<ye+he)return true;
	     else if(xi>xe&&xi<xe+we&&yi+hi>ye&&yi+hi<ye+he)return true;
	     else if(xi+wi/2>xe&&xi+wi/2<xe+we&&yi+hi/2>ye&&yi+hi/2<ye+he)return true;
		 return false;
	}
}
