/*
 * Animates a gear by drawing the next of four images on every paint, filled with a background
 * colour, so a caller drives the motion by repainting it regularly. The images load from paths
 * relative to this class when it is constructed, and its preferred size is 40 by 40.
 */
package com.fenvevo.pub.component;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
* <p>Description: 转动的齿轮组件，用于提示一个耗时的动作正在进行</p>
 */

public class TurningGears extends JComponent {

    /**
     * 用于呈现转动的图片
     */
    private transient Image gears[] = new Image[4];

    /**
     * Index of the image drawn on the last paint, cycling 0 to 3.
     */
    private int imageIndex = 0;

    private Color bgcolor;

    /**
     * 无参构造函数，使用浅灰色背景
     */
    public TurningGears() {
        this(Color.lightGray);
    }

    public TurningGears(Color bgcolor) {
        this.bgcolor = bgcolor;
        // Resource paths are resolved relative to this class's package directory.
        gears[0] = new ImageIcon(getClass().getResource("images/gear1.gif")).getImage();
        gears[1] = new ImageIcon(getClass().getResource("images/gear2.gif")).getImage();
        gears[2] = new ImageIcon(getClass().getResource("images/gear3.gif")).getImage();
        gears[3] = new ImageIcon(getClass().getResource("images/gear4.gif")).getImage();
        this.setPreferredSize(new Dimension (40, 40));
        this.setVisible(true);
    }

      public void paint(Graphics g){
          if (g != null){
              // Any paint, including one caused by layout or exposure, advances the frame. The
              // sequence runs 1, 2, 3, 0, so the first paint shows gears[1].
              imageIndex ++;
              if (imageIndex > 3) {
                  imageIndex = 0;
              }
              // Transparent pixels show bgcolor. No observer is passed because ImageIcon has
              // already waited for the image to load.
              g.drawImage(gears[imageIndex], 0, 0, bgcolor, null);
          }
      }

}
