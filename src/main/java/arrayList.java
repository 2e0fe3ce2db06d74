/**
 * Fixed-length int list of held key codes: add inserts at an index, shifting later values right
 * and dropping the last, and remove deletes every copy and packs the rest forward. Unused slots
 * hold 0, so contains(0) is true while any slot is free.
 */
class arrayList{
    int array[];
    
    public arrayList(int size){
	array=new int[size];
    }

    public boolean contains(int i){
	for(int j=0; j<array.length; j++){
	    if(array[j]==i){return true;}
	}
	return false;
    }

    public int remove(int j){
	int [] temp = new int[array.length];
	int i=0;
	int k=0;
	try{
	while(i<array.length&&k<array.length){
	    if(array[k]!=j){
		temp[i]=array[k];
		k++;
		i++;
	    }
	    else k++;
	}
	array=temp;
	return 0;
	}
	catch(Exception e){return -1;}
    }

    public int add(int index, int j){
	int [] temp = new int[array.length];
	int i=0;
	int k=0;
	try{
	    while(i<array.length)
		{
		    if(k==index) {temp[i] = j; i++;}
		    temp[i]=array[k];
		    i++;
		    k++;
		}
	    array=temp;
	    return 0;
	}
	catch(Exception e){return -1;}
    }

    public int get(int index){
	return array[index];
    }
}
