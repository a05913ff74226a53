/*
 * Singly linked list of ints with one built-in cursor. insert_beginning pushes to the front,
 * getNext walks from root one node per call, and remove_atual unlinks the node under the cursor.
 * -1 marks both an empty result and the end of a walk, so a stored -1 looks the same as either.
 */
package com.dravaro.lostminercn.utils;

public class MyIntegerList{

 public int size = 0;
 private boolean percorrendo;

 private MyIntegerListNode root;
 private MyIntegerListNode atual;
 private MyIntegerListNode atual_ant;

 //Cria a lista
 public MyIntegerList() {

      percorrendo = false;
      root = null;
      atual = null;
      atual_ant = null;
      size = 0;
 }
 
 public void free(){
      root = null;
      atual = null;
      atual_ant = null;
      size = 0;   
 }

 /**
  * The first call after construction or reset returns root and sets percorrendo. Later calls step
  * forward one node. For the list 5, 7 the calls give 5, 7, -1, and then -1 until reset.
  */
 public int getNext(){
      if(size > 0){
           if(percorrendo){
                if(atual != null){
                     atual_ant = atual;
                     atual = atual.next;

                     return (atual != null)?
                               atual.value 
                                   :-1;

                }else {
                     return -1;
                }

           } else {
                percorrendo = true;
                atual_ant = null;

                atual = (root != null)?
                          root
                              :null;


                return (root != null)?
                          root.value 
                              :-1;
           }

      } else {
           return -1;
      }
 }

 public void insert_beginning(int value){

          root = new MyIntegerListNode(value, root);
          size++;   
     }

 /**
  * Returns -1 on an empty list and leaves the cursor fields unchanged.
  */
 public int removeFirst(){

                MyIntegerListNode aux = null;
                int value = -1;
                if(size > 0){
                 value = root.value; 
                 aux = root.next;

                 root.next = null;
                 root = null;
                 root = aux;

                 aux = null;
                 size--;
                } else {
                 value = -1;
                }
                return value;

 }

 /**
  * Call only while the cursor is on a node. On root it restarts the walk. Otherwise it steps back
  * one node, so the next getNext returns the node after the removed one.
  */
 public void remove_atual(){

      if(atual_ant != null){
           atual_ant.next = atual.next;
           atual = atual_ant;

      } else {
           root = atual.next;
           atual_ant = null;
           percorrendo = false;
      }
      size--;
 }

 public void reset(){

      atual_ant = null;
      atual = root;
      percorrendo = false;

 }
}
