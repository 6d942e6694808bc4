/*
 * Decodes a JPEG stream into a BufferedImage and paints it at the panel's top-left corner, with
 * the child components drawn over it. The stream constructor sets the minimum, maximum and
 * preferred sizes to the image's size. setPicture(BufferedImage) swaps the image without changing
 * those sizes.
 */
package com.fenvevo.pub.component;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageDecoder;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.InputStream;

import javax.swing.JPanel;

public class JPicturePanel
    extends JPanel{
      JPEGImageDecoder decoder;
      BufferedImage displayPicture;
      public JPicturePanel(InputStream src){
         try {
             setPicture(src);
             // If decoding failed, displayPicture is still null here and getWidth throws; the
             // catch only prints it, and the panel is left without these sizes.
             setMinimumSize(new Dimension(displayPicture.getWidth(),displayPicture.getHeight()));
             setMaximumSize(new Dimension(displayPicture.getWidth(),displayPicture.getHeight()));
             setPreferredSize(new Dimension(displayPicture.getWidth(),displayPicture.getHeight()));
         }catch(Exception e)   {
             e.printStackTrace();
         }
      }
      public BufferedImage getPicture(){
         return displayPicture;
      }

      public void setPicture(BufferedImage src){
         displayPicture = src;
      }

      public void setPicture(InputStream src){
          try {
              decoder = JPEGCodec.createJPEGDecoder(src);
              // A decoding failure is printed and leaves the previous picture in place.
              displayPicture = decoder.decodeAsBufferedImage();
          }catch(Exception e){
              e.printStackTrace();
          }

      }

  public void paintImmediately()
  {
    super.paintImmediately(getBounds());
  }

  public void paintComponent(Graphics g){
      // The background is not cleared first, and paintChildren follows so that children are drawn
      // over the picture.
      g.drawImage(displayPicture,0,0,null);
      paintChildren(g);
  }
 }
